/*
 * Supplies CmdFrame with the PA_POWER_GET command type, a declared length of 0 and an empty
 * parameter array that matches that length.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

public class CmdPaPowerGet extends CmdFrame{
    @Override
    public CommandType getCommandType() {
        return CommandType.PA_POWER_GET;
    }

    @Override
    public int[] getParameter() {
        return new int[0];
    }

    @Override
    public int getLength() {
        return 0;
    }
}
