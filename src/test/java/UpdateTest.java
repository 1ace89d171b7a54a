/*
 * Runs Update.update twice against stub Discord sessions and a stub stats server, then matches the
 * captured standard output against the expected announcements.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.DriverManager;
import java.sql.Statement;

import me.cytalin.Player.Update;

import org.junit.Test;

public class UpdateTest {
	// Bob's channel is seen late, Zed has no stats
	@Test
	public void announcesChangedJoins() throws Exception {
		Stubs.stats();
		Statement stmt = DriverManager.getConnection("jdbc:sqlite:./register.db").createStatement();
		// Clearing the table first gives each run the same three rows, all with null joins.
		stmt.executeUpdate("create table if not exists register (dc, mc, chid, joins); delete from register; insert into register (dc, mc, chid) values ('bob', 'Bob', '222'), ('alice', 'Alice', '111'), ('zed', 'Zed', '333')");
		stmt.getConnection().close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		Update.update(Stubs.jda("111"));
		Update.update(Stubs.jda("111", "222"));
		System.setOut(console);
		// Alice is announced only in the first round and Bob only in the second; the full-string
		// match lets nothing else be printed.
		assertTrue(out.toString().matches("#111 .*Alice.*\nAlice went online!\n#222 .*Bob.*\nBob went online!\n"));
	}
}
