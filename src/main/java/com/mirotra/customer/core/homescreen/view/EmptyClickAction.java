/*
 * Shared zero-argument callback that does nothing; getTitleState uses it for the home-screen
 * fallback title, which has no change text.
 */
package com.mirotra.customer.core.homescreen.view;

final class EmptyClickAction extends vk.p_2 implements uk.a_2 {

	public static final EmptyClickAction INSTANCE = new EmptyClickAction();

	public final void invokeAction() {
	}

	@Override
	public Object invoke() {
		invokeAction();
		return ik.t_2.a;
	}

	EmptyClickAction() {
		super(0);
	}
}
