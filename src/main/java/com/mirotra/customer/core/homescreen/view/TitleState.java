/*
 * Value holding the top bar's title text, an optional change text (null means no change link) and
 * the callback for that link. Title text and callback are checked with vk.o_2.h in the constructor
 * and in copy; only changeText may be null. equals and hashCode cover all three fields, including
 * the callback object.
 */
package com.mirotra.customer.core.homescreen.view;

public final class TitleState {
	private final String changeText;
	private final uk.a_2 onChangeClick;
	private final String titleText;

	public TitleState(String titleText, String changeText, uk.a_2 onChangeClick) {
		vk.o_2.h(titleText, "titleText");
		vk.o_2.h(onChangeClick, "onChangeClick");
		this.titleText = titleText;
		this.changeText = changeText;
		this.onChangeClick = onChangeClick;
	}

	/**
	 * Mask bits 1, 2 and 4 make titleText, changeText and onChangeClick fall back to the current
	 * instance's values. For example, mask 5 keeps the title and callback and takes changeText
	 * from the argument.
	 */
	public static TitleState copyWithDefaults$default(TitleState titleState, String titleText, String changeText, uk.a_2 onChangeClick, int mask, Object marker) {
		if ((mask & 1) != 0) {
			titleText = titleState.titleText;
		}
		if ((mask & 2) != 0) {
			changeText = titleState.changeText;
		}
		if ((mask & 4) != 0) {
			onChangeClick = titleState.onChangeClick;
		}
		return titleState.copy(titleText, changeText, onChangeClick);
	}

	public final String component1() {
		return this.titleText;
	}

	public final String component2() {
		return this.changeText;
	}

	public final uk.a_2 component3() {
		return this.onChangeClick;
	}

	public final TitleState copy(String titleText, String changeText, uk.a_2 onChangeClick) {
		vk.o_2.h(titleText, "titleText");
		vk.o_2.h(onChangeClick, "onChangeClick");
		return new TitleState(titleText, changeText, onChangeClick);
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TitleState)) {
			return false;
		}
		TitleState other = (TitleState) obj;
		return vk.o_2.c(this.titleText, other.titleText) && vk.o_2.c(this.changeText, other.changeText) && vk.o_2.c(this.onChangeClick, other.onChangeClick);
	}

	public final String getChangeText() {
		return this.changeText;
	}

	public final uk.a_2 getOnChangeClick() {
		return this.onChangeClick;
	}

	public final String getTitleText() {
		return this.titleText;
	}

	public int hashCode() {
		int result = this.titleText.hashCode() * 31;
		String changeText = this.changeText;
		// Standard 31-multiplier combination of title, change text and callback; a null changeText
		// contributes 0.
		return ((result + (changeText == null ? 0 : changeText.hashCode())) * 31) + this.onChangeClick.hashCode();
	}

	public String toString() {
		return "TitleState(titleText=" + this.titleText + ", changeText=" + this.changeText + ", onChangeClick=" + this.onChangeClick + ")";
	}
}
