package com.calvovio.view.fragment;

/**
 * When the retry dialog is dismissed, the delegate's owner refreshes.
 */
class ForwardingCallback implements UserSearchDialogFragment.DismissListener {

	final ActiveRetryClickListener delegate;

	ForwardingCallback(ActiveRetryClickListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onDismiss() {
		delegate.owner.refresh();
	}
}
