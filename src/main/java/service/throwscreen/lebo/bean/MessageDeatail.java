/*
 * Pairs a text with an arbitrary object, carried with each cast event.
 */
package service.throwscreen.lebo.bean;

public class MessageDeatail {
    public String text;
    public Object obj;

    public MessageDeatail(String text, Object obj) {
        this.text = text;
        this.obj = obj;
    }
}
