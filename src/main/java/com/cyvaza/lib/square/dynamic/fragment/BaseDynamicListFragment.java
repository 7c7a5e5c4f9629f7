/*
 * Abstract list fragment joining the framework list template to the DynamicListView contract. It
 * declares no members of its own.
 */
package com.cyvaza.lib.square.dynamic.fragment;

import com.cyvaza.lib.square.dynamic.view.DynamicListView;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

public abstract class BaseDynamicListFragment extends JYFFragmentListTemplate implements DynamicListView {

}
