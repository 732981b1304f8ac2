// Stand-in for the file server's FTP service (sales-files.example, port 21) from which the stockcheck PDF tasks fetch the
// ESMA certificates: an Apache FtpServer on 127.0.0.1 at the stand-in's HTTP port + 1 (as the app derives it from
// elnolor.server), user FTP_USERNAME / FTP_PASSWORD, read-only, serving stubs/data/ftp (ESMA/<certificate no.>.pdf).
package com.elnolor.standin;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import java.io.IOException;
import java.net.URI;

public class EsmaFtp {

    final FtpServer ftp;

    EsmaFtp(StandInServer server) throws IOException {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(URI.create(server.baseUrl()).getPort() + 1);
        factory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        BaseUser user = new BaseUser();
        user.setName("FTP_USERNAME");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(server.data.resolve("ftp").toAbsolutePath().toString());
        factory.setUserManager(users.createUserManager());
        ftp = factory.createServer();
        try {
            factory.getUserManager().save(user);
            ftp.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
    }
}
