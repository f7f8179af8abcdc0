package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVDocument;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

/**
 * Stand-in for the ENOVIA server's document interface: the vault document UUID is the
 * object's V_VaultDoc value.
 */
public class StubDocument extends ENOVDocument
{
	public StubDocument(ENOVIDataObject ido)
	{
		super(ido);
	}

	public byte[] getVaultDocUUID()
	{
		Object value = docObj.getAttrValue("V_VaultDoc");
		return (value instanceof byte[]) ? (byte[]) value : null;
	}
}
