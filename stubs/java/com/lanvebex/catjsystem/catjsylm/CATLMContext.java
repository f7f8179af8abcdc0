package com.lanvebex.catjsystem.catjsylm;

/**
 * Stand-in for a licence context of com.lanvebex.catjsystem (the maker's licence server).
 */
public class CATLMContext
{
}
