/*
 * IndexRedPackageAdapter invokes this with a row's IndexHongbaoPostBean when that row's share
 * button is clicked.
 */
package com.lormerex.hurting.interfaces;

import com.lormerex.hurting.bean.index.IndexHongbaoPostBean;

public interface ShareHongBaoCallback {
    void shareHongbao(IndexHongbaoPostBean bean);
}
