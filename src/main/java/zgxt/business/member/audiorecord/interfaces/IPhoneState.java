/*
 * Declares a single no-argument callback, phone, for implementers to supply.
 */
package zgxt.business.member.audiorecord.interfaces;

public interface IPhoneState {

    void phone();
}
