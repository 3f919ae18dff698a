/*
 * Callbacks reporting a node inserted or removed at a given index.
 */
package app.model;

import org.jsoup.nodes.Node;

public interface ItemListener {

	void onInserted(Node node, int index);

	void onRemoved(Node node, int index);

}
