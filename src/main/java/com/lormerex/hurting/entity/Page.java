/*
 * Holds one page of a paged list together with its page counters, and steps between pages. A
 * caller sets count, pageSize and currPage, then calls countPage to derive totalPage and both
 * flags. nextPage and uperPage then move currPage within 1..totalPage and keep the flags in step.
 * Later changes to count, pageSize or currPage do not refresh the derived fields until countPage
 * runs again.
 */
package com.lormerex.hurting.entity;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;

/**
 * <p/>
 * 业务： 分页信息
 */
public class Page<T> implements Serializable {

	private static final long serialVersionUID = 2661878378448838312L;
	/**
	 * 当前页数据
	 */
	private List<T> datas;
	/**
	 * 当前页
	 */
	private int currPage = 1;
	/**
	 * 页容量
	 */
	private int pageSize = 10;
	/**
	 * 总页数
	 */
	private int totalPage = 1;
	/**
	 * 是否有下一页
	 */
	private boolean isNextPage;
	/**
	 * 是否有上一页
	 */
	private boolean isUperPage;
	/**
	 * 纪录总数
	 */
	private int count;

	@Override
	public String toString() {
		// A null datas prints as the text null instead of a size.
		Object datasStatus = datas == null ? new String("null") : datas.size();
		int nextPage = currPage < totalPage ? currPage + 1 : currPage;
		// This is the previous page number for display: currPage - 1 when currPage is above 1,
		// otherwise currPage itself. It moves nothing.
		int i = currPage > 1 ? currPage != 1 ? currPage - 1 : currPage : currPage;
		return MessageFormat.format(
				"datas.size={0},currPage={1},pageSize={2},totalPage={3},nextPage={4},uperPage={5},count={6},isNextPage={7},isUperPage={8}", datasStatus, currPage,
				pageSize, totalPage, nextPage, i, count, isNextPage, isUperPage);
	}

	public void countPage() {
		// Rounds count up to whole pages. For count 25 and pageSize 10, 25 % 10 = 5, so totalPage
		// is 2 + 1 = 3. A count of 0 gives 0 pages. A pageSize of 0 throws ArithmeticException.
		this.totalPage = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
		isNextPage = currPage < totalPage;
		// The flag is true only when currPage is 2 or more.
		isUperPage = currPage > 0 && currPage != 1 ? true : false;
	}

	// 显示下一页
	public int nextPage() {
		if (currPage < totalPage) {
			currPage += 1;
			isNextPage = currPage < totalPage;
			isUperPage = currPage > 0 && currPage != 1 ? true : false;
			return currPage;
		}
		// At or past the last page, currPage and both flags are left unchanged.
		return currPage;
	}

	// 显示上一页
	public int uperPage() {
		if (currPage > 1) {
			currPage = currPage - 1;
			isNextPage = currPage < totalPage;
			isUperPage = currPage > 0 && currPage != 1 ? true : false;
			return currPage;
		}
		return currPage;
	}

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	public int getCurrPage() {
		return currPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public boolean isNextPage() {
		return isNextPage;
	}

	public boolean isUperPage() {
		return isUperPage;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
