/*
 * Declares two setters that each take an empty View; implementers define how they differ.
 */
package com.lormerex.framework.utils.xrefershview.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);

}
