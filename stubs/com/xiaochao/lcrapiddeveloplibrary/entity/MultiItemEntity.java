// Stand-in for the lcrapiddeveloplibrary multi-type list item base, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.entity;

/** Base class of list items; the app uses none of its members. */
public class MultiItemEntity {
}
