package syvelio.framework.adapter.base;

import syvelio.framework.adapter.MageAdapter;

/** The list adapter type the dynamic lists hold their template adapter by. */
public abstract class ListAdapter extends MageAdapter<Object> {
}
