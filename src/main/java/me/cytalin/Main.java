/*
 * Logs into Discord with the bot token in args[0], creates the log folder and the SQLite register
 * table if they are missing, then schedules Update.update on that session on a single background
 * thread.
 */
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
	public static Color uColor = Color.ORANGE;
	public static void main(String[] args) throws Exception {
		start(JDABuilder.createDefault(args[0]).build().awaitReady());
	}
	public static void start(JDA jda) throws Exception {
		new File("./dc-logs").mkdirs();
		Connection conn = DriverManager.getConnection("jdbc:sqlite:./register.db");
		// Untyped columns let SQLite store any value, and an existing table keeps its rows across
		// restarts.
		conn.createStatement().execute("create table if not exists register (dc, mc, chid, joins)");
		conn.close();
		// Checks now and every 3 minutes
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> Update.update(jda), 0, 3, TimeUnit.MINUTES);
	}
}
