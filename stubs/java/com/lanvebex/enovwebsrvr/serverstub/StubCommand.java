package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.UUID;

/**
 * Stand-in for the command engine of the ENOVIA server. It knows one command,
 * DocumentStartVaultCmd (parameter V_VaultName), which gives the object a new vault document
 * UUID in V_VaultDoc and returns it as the result V_VaultDoc.
 */
public class StubCommand implements ENOVICommand
{
	private final StubServer _server;
	private String _name;
	private String _uuid;
	private Hashtable _params = new Hashtable();
	private Hashtable _results = new Hashtable();
	private String[] _messages = new String[0];

	public StubCommand(ENOVILogonToken token)
	{
		_server = ((StubLogonToken) token).getServer();
	}

	public void setCommandName(String name)
	{
		_name = name;
	}

	public void addParameter(String name, Object value)
	{
		_params.put(name, value);
	}

	public void setObject(String uuid)
	{
		_uuid = uuid;
	}

	public boolean execute()
	{
		_results.clear();
		Hashtable values = _server.getValues(_uuid);
		if (!"DocumentStartVaultCmd".equals(_name))
			_messages = new String[] {"Unknown command: " + _name};
		else if (values == null)
			_messages = new String[] {"Unknown object: " + _uuid};
		else if (_params.get("V_VaultName") == null)
			_messages = new String[] {"DocumentStartVaultCmd needs V_VaultName"};
		else {
			UUID id = UUID.randomUUID();
			byte[] vaultDoc = ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
			values.put("V_VaultDoc", vaultDoc);
			_results.put("V_VaultDoc", vaultDoc);
			_messages = new String[0];
			return true;
		}
		return false;
	}

	public String[] getMessages()
	{
		return _messages;
	}

	public Object getResultValue(String name)
	{
		return _results.get(name);
	}
}
