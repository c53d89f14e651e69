package com.drarenix.guaji.sango;

import com.drarenix.base.DrarenixActivity;

/**
 * All behaviour is inherited from DrarenixActivity; this class adds nothing of its own.
 */
public class AppActivity extends DrarenixActivity
{

}
