/*
 * Builds the common XML request header: a message root with a header holding the corporate number,
 * the operator ID from the bank parameters, and the current timestamp.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.hdb.dcn.HDBDCNMetaDataImpl;

import org.jdom2.Element;

public class Packer {
    public static Element packCommHeader(){

        Element root = new Element("message");

        Element head = JDomUtils.addChild(root, "header");
        JDomUtils.addChild(head, "cstNo", RequestContextUtils.getBankParameterValue(HDBDCNMetaDataImpl.CORP_NO));
        JDomUtils.addChild(head, "eCIFID",RequestContextUtils.getBankParameterValue(HDBDCNMetaDataImpl.OP_NO));
        // The local clock time is formatted as yyyyMMddHHmmss, for example 14 digits with no
        // separators.
        JDomUtils.addChild(head, "transTime",LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        return root;
    }
}
