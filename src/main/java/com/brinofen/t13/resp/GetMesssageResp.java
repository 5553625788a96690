/*
 * Holds a reply made of a list of T13Message entries. The getter and setter share one list object
 * with the caller, and toString prints it.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.T13Message;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 消息批注
 */
public class GetMesssageResp extends ResponseBean {
    /**消息节点*/
    private ArrayList<T13Message> messages;

    public ArrayList<T13Message> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<T13Message> messages) {
        this.messages = messages;
    }

    @Override
    public String toString() {
        return "GetMesssageResp [messages=" + messages + "]";
    }
}
