package com.lanvebex.catjsystem.catjsylm;

/**
 * Stand-in for the licence manager of com.lanvebex.catjsystem (the maker's licence server):
 * it always refuses; no product is ever authorized and every request fails.
 */
public class CATLM
{
	private final String _keyPath;

	public CATLM(String keyPath)
	{
		_keyPath = keyPath;
	}

	public void initialize()
	{
	}

	public CATLMContext openContext()
	{
		return new CATLMContext();
	}

	public void request(CATLMContext context, String product, boolean wait, Object options) throws CATLMException
	{
		throw new CATLMException("No licence for " + product + " (keys: " + _keyPath + ")");
	}

	public boolean isProductAuthorized(CATLMContext context, String product)
	{
		return false;
	}

	public void release(CATLMContext context)
	{
	}

	public void closeContext(CATLMContext context)
	{
	}
}
