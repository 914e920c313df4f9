package com.lorriria.nt.ability.communication;

/**
 * Hands messages from JS to the registered channel, and messages for JS out through it.
 */
public class ChannelMgr {
    private Channel_rn channel;

    /** A channel registered again replaces the earlier one. */
    public void register(Channel_rn channel) {
        this.channel = channel;
    }

    public void receive(String rawData, Object reply) {
        if (channel != null) {
            channel.receive(rawData, reply);
        }
    }

    public void send(String eventName, Object data) {
        if (channel != null) {
            channel.send(eventName, data);
        }
    }
}
