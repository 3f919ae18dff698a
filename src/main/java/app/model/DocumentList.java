/*
 * Holds a list of jsoup Elements with deep cloning, a null-safe first element and joined HTML
 * output.
 */
package app.model;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.util.ArrayList;
import java.util.List;

public class DocumentList extends ArrayList<Element> {

	public DocumentList() { }

	public DocumentList(int size) {
		super(size);
	}

	public DocumentList(List<Element> val) {
		super(val);
	}

	@Override
	public DocumentList clone() {
		// Each Element is copied with its own clone, so edits to the copy leave this list's
		// elements unchanged.
		final DocumentList clonedList = new DocumentList(this.size());
		for (Element loop : this) {
			clonedList.add(loop.clone());
		}
		return clonedList;
	}

	public Element first() {
		return this.isEmpty() ? null : this.get(0);
	}

	public String toText() {
		// Uses jsoup's pooled builder; releaseBuilder returns the text and gives the builder back
		// to the pool.
		final StringBuilder sb = org.jsoup.internal.StringUtil.borrowBuilder();
		for (Node loop : this) {
			// A newline goes before each element once output is non-empty, so [a, b] yields a's
			// HTML, a newline, then b's HTML.
			if (sb.length() != 0) {
				sb.append("\n");
			}
			sb.append(loop.outerHtml());
		}
		return org.jsoup.internal.StringUtil.releaseBuilder(sb);
	}

	@Override
	public String toString() {
		return toText();
	}

}
