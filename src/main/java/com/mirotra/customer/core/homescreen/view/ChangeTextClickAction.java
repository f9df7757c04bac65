/*
 * Zero-argument callback that runs the onChangeClick callback held by its TitleState and returns
 * the shared ik.t_2.a result.
 */
package com.mirotra.customer.core.homescreen.view;

final class ChangeTextClickAction extends vk.p_2 implements uk.a_2 {
	final TitleState titleState;

	@Override
	public Object invoke() {
		invokeAction();
		return ik.t_2.a;
	}

	public final void invokeAction() {
		titleState.getOnChangeClick().invoke();
	}

	ChangeTextClickAction(TitleState titleState) {
		super(0);
		this.titleState = titleState;
	}
}
