/*
 * Presenter for VCallListFragment that adds nothing to the base XPresent.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.ui.fragment.VCallListFragment;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;

public class VCallListPresent extends XPresent<VCallListFragment> {
}
