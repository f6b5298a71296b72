/*
 * Once daily, Spring's scheduler runs this job to delete every weather send record through the
 * injected DAO.
 */
package com.valdanix.xm.data.task;

import com.valdanix.xm.data.dao.IWeatherSendRecordDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ClearWeatherTask {
    @Autowired
    private IWeatherSendRecordDao weatherSendRecordDao;

    /**
     * Six-field Spring cron: second 0, minute 0, hour 0, every day, in the server's default time
     * zone.
     */
    @Scheduled(cron = "0 0 0 * * ?")
    public void clearWeather(){
        weatherSendRecordDao.deleteAll();
    }
}
