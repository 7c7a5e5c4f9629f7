package com.evrovan.map.loc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SGLocServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<SGLocation> locations = new ArrayList<>();
	private final List<String> errors = new ArrayList<>();
	private ServiceController<SGLocService> controller;
	private LocationManager manager;

	@Before
	public void bindService() {
		controller = Robolectric.buildService(SGLocService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, SGLocService.class), controller.get().onBind(null));
		manager = app.getSystemService(LocationManager.class);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	@After
	public void destroyService() {
		controller.destroy();
	}

	private SGLocClient client(int strategy, String coordType) {
		SGLocClient client = new SGLocClient(app);
		client.setStrategy(strategy);
		client.setProp("coordType", coordType);
		client.addLocListener(locations::add);
		client.addErrorListener((code, message) -> errors.add(code + " " + message));
		return client;
	}

	private void deliver(String provider) throws InterruptedException {
		Location fix = new Location(provider);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setAccuracy(30);
		fix.setTime(System.currentTimeMillis());
		for (int i = 0; i < 500 && locations.isEmpty() && errors.isEmpty(); i++) {
			if (provider != null) {
				shadowOf(manager).simulateLocation(fix);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void boundClientGetsNetworkFix() throws Exception {
		client(SGLocClient.NETWORK_ONLY, "WGS84").requestLocation();
		deliver(LocationManager.NETWORK_PROVIDER);
		assertEquals(List.of(), errors);
		assertEquals(1, locations.size());
		SGLocation location = locations.get(0);
		assertEquals(39.9, location.getLatitude(), 1e-9);
		assertEquals(116.4, location.getLongitude(), 1e-9);
		assertEquals(SGLocation.TYPE_NET, location.getType());
		assertEquals(SGLocation.CONFIDENCE_HIGH, location.getConfidence());
	}

	@Test
	public void gpsOnlyWithGpsOffReportsError() throws Exception {
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		client(SGLocClient.GPS_ONLY, "SG").requestLocation();
		deliver(null);
		assertEquals(List.of("2 GPS_OFF"), errors);
	}

	@Test
	public void gpsFirstAnswersFromGpsWhenNetworkIsOff() throws Exception {
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		client(SGLocClient.GPS_FIRST, "GCJ02").requestLocation();
		deliver(LocationManager.GPS_PROVIDER);
		assertEquals(List.of(), errors);
		SGLocation location = locations.get(0);
		assertEquals(SGLocation.TYPE_GPS, location.getType());
		// GCJ-02 moves Beijing by some hundred metres.
		double moved = CoordConverter.distance(39.9, 116.4, location.getLatitude(),
				location.getLongitude());
		assertTrue(moved > 100 && moved < 1000);
	}

	@Test
	public void coordinatesConvertPerType() {
		SGLocation location = new SGLocation();
		location.setCoordinates(48.85, 2.35, CoordType.GCJ02);
		assertEquals(48.85, location.getLatitude(), 1e-12);
		assertEquals(2.35, location.getLongitude(), 1e-12);
		location.setCoordinates(0.0, 180.0, CoordType.SG);
		assertEquals(20037508.34, location.getLongitude(), 0.01);
		assertEquals(0.0, location.getLatitude(), 1e-6);
	}

	@Test
	public void uploaderPostsOnlyToTheConfiguredServer() throws Exception {
		SGLocService service = controller.get();
		LocHelper helper = new LocHelper(service);
		helper.start();
		CoreUploader uploader = new CoreUploader(service.locCore, service.cellProvider,
				service.wifiProvider, service.gpsProvider, helper);
		assertEquals(-1, uploader.upload());
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			FutureTask<String> request = new FutureTask<>(() -> {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					String line;
					int length = 0;
					while (!(line = in.readLine()).isEmpty()) {
						if (line.toLowerCase().startsWith("content-length:")) {
							length = Integer.parseInt(line.substring(15).trim());
						}
					}
					char[] body = new char[length];
					in.read(body);
					OutputStream out = socket.getOutputStream();
					out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
					out.flush();
					return new String(body);
				}
			});
			new Thread(request).start();
			Consts.uploadUrl = "http://127.0.0.1:" + server.getLocalPort() + "/loc";
			assertEquals(200, uploader.upload());
			assertTrue(request.get().contains("\"uuid\""));
		} finally {
			Consts.uploadUrl = null;
			helper.stop();
		}
	}
}
