package me.cytalin;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.cytalin.Player.Update;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;

public class Main {
	// Colour of the bot's embeds
	public static Color uColor = new Color(0x2b2b2b);
	public static void main(String[] args) throws Exception {
		// Logs in with the bot token given as the first argument
		start(JDABuilder.createDefault(args[0]).build().awaitReady());
	}
	public static void start(JDA jda) throws Exception {
		// Creates the log folder and the register table where they are missing
		new File("./dc-logs").mkdirs();
		Connection conn = DriverManager.getConnection("jdbc:sqlite:./register.db");
		conn.createStatement().execute("create table if not exists register (dc, mc, chid, joins)");
		conn.close();
		// Checks online statuses now and every 3 minutes
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> Update.update(jda), 0, 3, TimeUnit.MINUTES);
	}
}
