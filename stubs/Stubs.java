// Stand-ins for Discord and the 2b2t stats API
import java.io.FileReader;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

import me.cytalin.Main;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.entities.MessageEmbed;

public class Stubs {
	// Discord: seen channels print embeds sent to them
	public static JDA jda(String... channels) {
		return (JDA) proxy(JDA.class, List.of(channels));
	}
	private static Object proxy(Class<?> type, Object id) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
			// Sending an embed here only prints the lookup id and the embed data, while JDA
			// returns an action that posts to Discord once it is queued or completed.
			if (m.getName().equals("sendMessageEmbeds"))
				System.out.println("#" + id + " " + ((MessageEmbed) a[0]).toData());
			if (id instanceof List)
				return ((List<?>) id).contains(a[0]) ? proxy(m.getReturnType(), a[0]) : null;
			return m.getReturnType().isInterface() ? proxy(m.getReturnType(), id) : null;
		});
	}
	// 2b2t stats API, from stubs/players
	public static void stats() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/stats", ex -> {
			Properties players = new Properties();
			try (FileReader in = new FileReader("stubs/players")) {
				players.load(in);
			}
			String name = ex.getRequestURI().getQuery().substring(9);
			String joins = players.getProperty(name);
			byte[] body = (joins == null ? "[]" : "[{\"id\":1,\"username\":\"" + name + "\",\"uuid\":\"\",\"kills\":0,\"deaths\":0,\"joins\":" + joins + ",\"leaves\":" + joins + "}]").getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.setProperty("api", "http://localhost:" + server.getAddress().getPort());
	}
	public static void main(String[] args) throws Exception {
		stats();
		Main.start(jda(args));
	}
}
