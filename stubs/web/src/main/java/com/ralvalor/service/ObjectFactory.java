// Stand-in for the JAXB ObjectFactory of the SMS gateway's (xdja_gw_wbs) client package com.ralvalor.service.
// PAMS only creates it (sms/util/ObjectFactory); none of its factory methods are called.
package com.ralvalor.service;

public class ObjectFactory {
}
