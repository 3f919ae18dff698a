package app.model;

import Db.h_2;
import Db.m_2;

import java.util.ArrayList;
import java.util.List;

public class DocumentList extends ArrayList<h_2> {

	public DocumentList() { }

	public DocumentList(int size) {
		super(size);
	}

	public DocumentList(List<h_2> val) {
		super(val);
	}

	/**
	 * Builds a new list from loop.clone() of each element instead of sharing the elements.
	 */
	@Override
	public DocumentList clone() {
		final DocumentList clonedList = new DocumentList(this.size());
		for (h_2 loop : this) {
			clonedList.add(loop.clone());
		}
		return clonedList;
	}

	public h_2 first() {
		return this.isEmpty() ? null : this.get(0);
	}

	/**
	 * A newline is added only once the builder holds text, so empty leading entries produce no
	 * blank lines.
	 */
	public String toText() {
		final StringBuilder sb = Cb.b_2.b();
		for (m_2 loop : this) {
			if (sb.length() != 0) {
				sb.append("\n");
			}
			sb.append(loop.F());
		}
		return Cb.b_2.n(sb);
	}

	@Override
	public String toString() {
		return toText();
	}

}
