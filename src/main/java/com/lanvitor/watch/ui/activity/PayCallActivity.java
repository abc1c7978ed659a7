/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvitor.watch.ui.activity;

public class PayCallActivity {}
