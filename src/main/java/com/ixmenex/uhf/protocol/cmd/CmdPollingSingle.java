/*
 * Defines the POLLING_SINGLE command for CmdFrame with no parameters: getLength returns 0 to agree
 * with the empty array from getParameter.
 */
package com.ixmenex.uhf.protocol.cmd;

import com.ixmenex.uhf.protocol.type.CommandType;

/**
 * 单步轮询指令
 */

public class CmdPollingSingle extends CmdFrame{
    @Override
    public CommandType getCommandType() {
        return CommandType.POLLING_SINGLE;
    }

    @Override
    public int getLength(){
        return 0;
    }

    @Override
    public int[] getParameter() {
        return new int[0];
    }

    /**
     * Entry point that runs the inherited test() on a new instance.
     */
    public static void main(String[] args){
        new CmdPollingSingle().test();
    }
}
