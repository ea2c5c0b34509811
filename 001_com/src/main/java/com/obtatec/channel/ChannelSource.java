/*
 * Holds one constant naming the channel source.
 */
package com.obtatec.channel;

public class ChannelSource {

	public static final String CHANNEL_SOURCE = "AmigoLauncherOut";
}
