/*
 * Defines the POLLING_STOP command for CmdFrame with no parameters, and the reported length of 0
 * agrees with the empty parameter array.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 停止轮询指令
 */

public class CmdPollingStop extends CmdFrame{
    @Override
    public CommandType getCommandType() {
        return CommandType.POLLING_STOP;
    }

    @Override
    public int getLength(){
        return 0;
    }

    @Override
    public int[] getParameter() {
        return new int[0];
    }
}
