/*
 * A serializable page-state holder for a list of items, tracking the current page, page size, item
 * count, total pages and two movement flags. countPage derives totalPage and both flags from
 * count, pageSize and currPage. nextPage raises currPage up to totalPage, and uperPage lowers it
 * to no less than 1. The setters store values without recomputing anything, so countPage must
 * follow changes to count, pageSize or currPage.
 */
package com.lormerex.hurting.bean;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;

public class Page<T> implements Serializable {

	private static final long serialVersionUID = 2661878378448838312L;

	public Page() {
	}

	private List<T> datas;

	private int currPage = 1;// 当前页

	private int pageSize = 10;// 每页数量

	private int totalPage = 1;// 总共页数

	private boolean isNextPage;// 是否有下一页

	private boolean isUperPage;// 是否有上一页

	private int count;// 总条数

	@Override
	public String toString() {
		// Only reports the list size and the page numbers nextPage and uperPage would move to; no
		// field is changed.
		Object datasStatus = datas == null ? new String("null") : datas.size();
		int nextPage = (currPage < totalPage ? currPage + 1 : currPage);
		int uperPage = (currPage <= 0 || currPage == 1 ? currPage : currPage - 1);
		return MessageFormat
				.format("datas.size={0},currPage={1},pageSize={2},totalPage={3},nextPage={4},uperPage={5},count={6},isNextPage={7},isUperPage={8}",
						datasStatus, currPage, pageSize, totalPage, nextPage,
						uperPage, count, isNextPage, isUperPage);
	}

	public void countPage() {
		// Rounds up: count 25 with pageSize 10 gives 25 % 10 = 5, so 2 + 1 = 3 pages. Count 20
		// gives 2, count 0 gives 0 pages with isNextPage false, and pageSize 0 throws
		// ArithmeticException.
		totalPage = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
		isNextPage = currPage < totalPage;
		isUperPage = currPage > 0 && currPage != 1;
	}

	public int nextPage() {
		if (currPage < totalPage) {
			currPage++;
			isNextPage = currPage < totalPage;
			isUperPage = currPage <= 0 || currPage == 1 ? false : true;
			// Returns the new current page: on page 1 of 3, currPage becomes 2 and 2 is returned.
			// On the last page nothing changes.
			return currPage;
		}
		return currPage;
	}

	public int uperPage() {
		if ((currPage > 1)) {
			currPage--;
			isNextPage = currPage < totalPage;
			isUperPage = currPage <= 0 || currPage == 1 ? false : true;
			// Returns the new current page: from page 3, currPage becomes 2 and 2 is returned.
			// Page 1 stays unchanged.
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
