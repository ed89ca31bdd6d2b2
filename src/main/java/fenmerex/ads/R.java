package fenmerex.ads;

public final class R {
	private  R() {  
		  super();  
	}  

public final static class drawable {  
	private  drawable() {  
		super();  
	}
		public static int voltaje = 2131165417;
	}


public final static class string {  
	private  string() {  
		super();  
	}
		  
		public static int banner_id = 2131755041;
		public static int interstitial_id = 2131755137;
		public static int rewarded_interstitial_id = 2131755330;
	public static int app_open_app_id = 2131755038;
	public static int gms_app_id = 2131755121;
	public static int one_signal_app_id = 2131755284;
}
}
