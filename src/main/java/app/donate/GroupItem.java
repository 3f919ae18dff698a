/*
 * Represents a titled group row in a donation list, holding child group items and a bindable check
 * colour. List diffing treats two GroupItem instances as the same item when their titles match,
 * with two null titles counting as a match. It treats them as the same content when their children
 * match pair by pair on each entry's item id and amount. setChecked recolours the group and every
 * child together. The casts in comparison and recolouring require every child to be a
 * DonateItemGroupAdapterItem.
 */
package app.donate;

import app.list.ListItem;

import app.event.ResourceUtils;

import androidx.databinding.ObservableInt;

import common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupItem extends androidx.databinding.BaseObservable implements ListItem {

	/**
	 * Starts at the unchecked colour, the same attribute that setChecked(false) restores.
	 */
	private ObservableInt checkColor = new ObservableInt(ResourceHelper.resolveAttrColor(2130968635));
	private final String title;

	private List<ListItem> children = new ArrayList<>();
	/**
	 * Stays 0f as initialised; nothing in this class assigns it.
	 */
	private float progress = 0f;

	public GroupItem(String title, List<DonateItemGroupAdapterItem> children) {
		this.title = title;
		this.children.addAll(children);
	}

	/**
	 * A group built this way has no children, so its contents match only another GroupItem with
	 * none.
	 */
	public GroupItem(String title) {
		this.title = title;
		this.children = new ArrayList<>();
	}

	/**
	 * Sizes are compared first so the pairwise loop never indexes past the shorter list.
	 */
	private boolean sameChildren(GroupItem other) {
		final int size = children.size();
		if (size != other.children.size()) {
			return false;
		}
		for (int i = 0; i < size; i++) {
			if (!sameSubItems((DonateItemGroupAdapterItem) children.get(i), (DonateItemGroupAdapterItem) other.children.get(i))) {
				return false;
			}
		}
		return true;
	}

	private boolean sameSubItems(DonateItemGroupAdapterItem mine, DonateItemGroupAdapterItem other) {
		final int size = mine.getDonateItems().size();
		if (size != other.getDonateItems().size()) {
			return false;
		}
		for (int i = 0; i < size; i++) {
			if (!sameEntry((DonateItemAdapterItem) mine.getDonateItems().get(i), (DonateItemAdapterItem) other.getDonateItems().get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Two entries match only when both item id and donation amount are equal; other fields are
	 * ignored.
	 */
	private boolean sameEntry(DonateItemAdapterItem mine, DonateItemAdapterItem other) {
		if (mine.getItemId() != other.getItemId()) {
			return false;
		}
		if (mine.getDonateItem().getAmount() != other.getDonateItem().getAmount()) {
			return false;
		}
		return true;
	}

	@Override
	public int getLayoutId() {
		return 2131559364;
	}

	@Override
	public boolean areContentsTheSame(ListItem other) {
		if (other instanceof GroupItem) {
			return this.sameChildren((GroupItem) other);
		} else {
			// A non-GroupItem other counts as the same content; areItemsTheSame already returns
			// false for that case.
			return true;
		}
	}

	@Override
	public boolean areItemsTheSame(ListItem other) {
		if (other instanceof GroupItem) {
			if (this.title == null) {
				return ((GroupItem) other).title == null;
			} else {
				return this.title.equals(((GroupItem) other).title);
			}
		} else {
			return false;
		}
	}

	public ObservableInt getCheckColor() {
		return checkColor;
	}

	public float getProgress() {
		return progress;
	}

	public List<ListItem> getChildren() {
		return children;
	}

	public void setChecked(boolean value) {
		if (value) {
			for (ListItem loop : children) {
				((DonateItemGroupAdapterItem) loop).getTintColor().set(ResourceHelper.resolveAttrColor(2130968937));
			}
			this.checkColor.set(ResourceUtils.getColor(2131100698));
		} else {
			for (ListItem loop : children) {
				final DonateItemGroupAdapterItem group = (DonateItemGroupAdapterItem) loop;
				// Temporary children get a different unchecked tint from permanent ones.
				if (group.isTemporary()) {
					group.getTintColor().set(ResourceHelper.resolveAttrColor(2130969334));
				} else {
					group.getTintColor().set(ResourceHelper.resolveAttrColor(2130969332));
				}
			}
			this.checkColor.set(ResourceHelper.resolveAttrColor(2130968635));
		}
	}

	public int getChildCount() {
		return children == null ? 0 : children.size();
	}

	public String getTitle() {
		// The fixed prefix is prepended to the title; a null title adds nothing after the prefix.
		return "\u0e42\u0e14\u0e40\u0e19\u0e17\u0e2a\u0e39\u0e07\u0e2a\u0e38\u0e14\u0e02\u0e2d\u0e07" + (title == null ? "" : title);
	}

}
