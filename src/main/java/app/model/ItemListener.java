package app.model;

import Db.m_2;

/**
 * Callbacks for a node inserted at, or removed from, the given index.
 */
public interface ItemListener {

	void onInserted(m_2 node, int index);

	void onRemoved(m_2 node, int index);

}
