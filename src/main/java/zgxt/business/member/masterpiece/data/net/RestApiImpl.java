/*
 * Holds no state or behavior and only satisfies the empty RestApi interface.
 */
package zgxt.business.member.masterpiece.data.net;

public  class RestApiImpl implements  RestApi {

}
