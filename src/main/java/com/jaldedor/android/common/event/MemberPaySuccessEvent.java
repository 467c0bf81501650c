/*
 * An empty marker type whose only information is its class.
 */
package com.jaldedor.android.common.event;

public class MemberPaySuccessEvent {
}
