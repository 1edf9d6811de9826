package io.dcloud.feature.geolocation.baidu;

public final class R {
	private R(){

	}

	public final static class string{

		public static int dcloud_feature_geolocation_baidu_exception_location_error = 0x7f0e00df;

		private string(){

		}
	}
}
