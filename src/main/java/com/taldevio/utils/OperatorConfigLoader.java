/*
 * Loads operator configuration rows from a CSV file under operatorConfigDir and turns each row
 * into a ConfigInfo. loadConfigs reads the file as UTF-8 text through readFileContent. parseCsv
 * then drops the header row, and each remaining row with at least four columns becomes a value,
 * name, city and operator, plus an optional fifth column for the server name. Failures are logged
 * through Logger and end in an empty or null result rather than a thrown exception.
 */
package com.taldevio.utils;

import au.com.bytecode.opencsv.CSVReader;

import com.lorsavan.upload.Logger;
import com.norvedor.common.PathConfig;
import com.norvedor.entity.ConfigInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OperatorConfigLoader {
    public static String operatorConfigDir = PathConfig.basePath + "syncFiles/OperatorConf/";

    private static final String TAG = OperatorConfigLoader.class.getName();
    private
    ArrayList<String[]> parseCsv(String csvcontent) {
        ArrayList<String []> mylist = null;

        try {
            CSVReader reader = new CSVReader(new InputStreamReader(
                    new ByteArrayInputStream(csvcontent.getBytes())));

            mylist = (ArrayList<String[]>) reader.readAll();
            mylist.remove(0);
            if (mylist.size() == 0) {
                mylist = null;
            }
        } catch (IOException e) {
            Logger.getInstance().logException(TAG, "parse csv string failed: ", e);
        } finally {
            // any failure still yields whatever was parsed so far
            return mylist;
        }
    }

    /**
     * Returns "" on a missing or unreadable file instead of null, so the caller's null check never
     * trips; an empty result flows into parseCsv as empty text.
     */
    private String readFileContent(String filename) {
        FileInputStream is = null;
        String result = "";
        try {
            is = new FileInputStream(new File(operatorConfigDir + filename));

            // The file is read in chunks of up to 600 × 1024 chars, and each chunk is appended to
            // the result.
            int size = 1024*600;
            char[] bytes = new char[size];
            int readSize = 0;
            InputStreamReader reader = new InputStreamReader(is, "utf-8");
            while((readSize = reader.read(bytes)) > 0){
                result += new String(bytes, 0, readSize);
            }


            is.close();
        } catch (FileNotFoundException e) {
            Logger.getInstance().logException(TAG, "File not found error ", e);
        } catch (IOException e) {
            Logger.getInstance().logException(TAG, "Exception: " + e, e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    public ArrayList<ConfigInfo> loadConfigs(String filename) {

        ArrayList<ConfigInfo> configInfoList = null;

        String csvcontent = readFileContent(filename);
        if (csvcontent != null) {
            Logger.getInstance().log(TAG, "read file success, start read config value, csvcontent size: " + csvcontent.length());
            ArrayList<String[]> configlist = parseCsv(csvcontent);
            if (configlist != null && configlist.size() != 0) {
                configInfoList = new ArrayList<ConfigInfo>();

                for (int i = 0; i < configlist.size(); i++) {
                    // A row with fewer than four columns is skipped. For example, a row with three
                    // values is dropped, and a row with exactly four gets "" as its server name.
                    if (configlist.get(i).length < 4) continue;
                    String value = configlist.get(i)[0];
                    String name = configlist.get(i)[1];
                    String city = configlist.get(i)[2];
                    String operator = configlist.get(i)[3];
                    String serverName = configlist.get(i).length > 4 ? configlist.get(i)[4] : "";

                    ConfigInfo configInfo = new ConfigInfo();
                    configInfo.setCity(city);
                    configInfo.setName(name);
                    configInfo.setOpterator(operator);
                    configInfo.setValue(value);
                    configInfo.setServerName(serverName);
                    configInfoList.add(configInfo);
                }

           }
        }

        // Null when the CSV had no data rows; an empty list when every data row was too short.
        return configInfoList;
    }

}
