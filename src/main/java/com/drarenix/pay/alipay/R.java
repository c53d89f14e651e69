package com.drarenix.pay.alipay;

public final class R
{
    public static final class string
    {
    	public static final int s_alipay_pay_cancel = 0x7f070005;
		public static final int s_alipay_pay_failed = 0x7f070004;
		public static final int s_alipay_pay_handling = 0x7f070006;
		public static final int s_alipay_pay_success = 0x7f070003;
    }
}
