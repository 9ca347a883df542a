/* Replacement for the app's FTP server of offline data, which can't be had: Apache FtpServer on 127.0.0.1 over zips built from stubs/server/ftp. */
package server;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Every folder stubs/server/ftp/&lt;path&gt;/&lt;name&gt;/ becomes &lt;path&gt;/&lt;name&gt;.zip (holding the folder's
 * content) under the working copy's ftp/ folder, which is the home of the accounts listed in
 * data/ftp.properties (user=password). Read-only: listing and download (with restart offsets).
 */
public class FtpReplacement {
    private final FtpServer server;
    private final int port;
    private final String account;

    FtpReplacement(File seed, File home, File accounts) throws IOException {
        zipFolders(seed, home, 0);
        Properties users = new Properties();
        try (InputStream in = new FileInputStream(accounts)) {
            users.load(in);
        }
        PropertiesUserManagerFactory managerFactory = new PropertiesUserManagerFactory();
        managerFactory.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager manager = managerFactory.createUserManager();
        String first = null;
        try {
            for (String name : users.stringPropertyNames()) {
                BaseUser user = new BaseUser();
                user.setName(name);
                user.setPassword(users.getProperty(name));
                user.setHomeDirectory(home.getAbsolutePath());
                user.setAuthorities(Collections.<Authority>singletonList(new ConcurrentLoginPermission(0, 0)));
                manager.save(user);
                first = first == null ? name : first;
            }
        } catch (FtpException e) {
            throw new IOException(e);
        }
        FtpServerFactory serverFactory = new FtpServerFactory();
        serverFactory.setUserManager(manager);
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        listenerFactory.setPort(0);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        data.setPassiveExternalAddress("127.0.0.1");
        listenerFactory.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        Listener listener = listenerFactory.createListener();
        serverFactory.addListener("default", listener);
        server = serverFactory.createServer();
        try {
            server.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
        port = listener.getPort();
        account = first + ":" + users.getProperty(first);
    }

    /** The app's FTP setting for this server: "user:password@127.0.0.1:port" (the first account). */
    public String getAddress() {
        return account + "@127.0.0.1:" + port;
    }

    public void stop() {
        server.stop();
    }

    /** Folders at depth 2 below the seed (e.g. rootPath/map/01-x) are zipped; shallower ones are copied as folders. */
    private static void zipFolders(File from, File to, int depth) throws IOException {
        to.mkdirs();
        File[] children = from.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (!child.isDirectory()) continue;
            if (depth < 2) {
                zipFolders(child, new File(to, child.getName()), depth + 1);
                continue;
            }
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(to, child.getName() + ".zip")))) {
                addEntries(zip, child, "");
            }
        }
    }

    private static void addEntries(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                zip.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
                zip.closeEntry();
                addEntries(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }
}
