/*
 * Reports whether an offline certificate exists as a .pfx file named after the given code in the
 * web application's /certuser directory.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.scms.service.CertDownLoadService;

import java.io.File;

import javax.servlet.ServletContext;

import org.springframework.stereotype.Service;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

@Service
public class CertDownLoadServiceImpl implements CertDownLoadService {

    @Override
    public boolean checkOfflineCert(String code) {
        WebApplicationContext applicationContext = ContextLoader.getCurrentWebApplicationContext();
        ServletContext servletContext = applicationContext.getServletContext();
        // Example: code "u01" checks the file "u01.pfx" inside the real path of /certuser; only
        // the file's existence is tested.
        String path = servletContext.getRealPath("/certuser") + File.separator + code + ".pfx";
        File file = new File(path);
        return file.exists();
    }

}
