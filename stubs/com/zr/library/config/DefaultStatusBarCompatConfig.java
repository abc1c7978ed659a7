// Stand-in for the com.zr.library default status-bar configuration (no options).
package com.zr.library.config;

public class DefaultStatusBarCompatConfig {
}
