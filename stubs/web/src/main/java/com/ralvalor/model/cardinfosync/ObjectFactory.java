// Stand-in for the JAXB ObjectFactory of the SMS gateway's (xdja_gw_wbs) client package com.ralvalor.model.cardinfosync.
// PAMS only creates it (sms/util/ObjectFactory); none of its factory methods are called.
package com.ralvalor.model.cardinfosync;

public class ObjectFactory {
}
