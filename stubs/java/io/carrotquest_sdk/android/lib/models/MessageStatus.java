// Stand-in for the Carrot quest SDK (not served): the sending state of a local message.
package io.carrotquest_sdk.android.lib.models;

public enum MessageStatus { NORMAL, LOADING }
