/*
 * Declares no methods, so an implementation needs no members at all.
 */
package zgxt.business.member.masterpiece.data.net;

public interface RestApi {

}
