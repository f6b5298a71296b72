/*
 * Handles device messages from the publish channel and manages stored parameters for each device.
 * handleMessage parses a JSON CacheMsgWrap and routes it by message code: a login message gets an
 * A001 settings reply and clears the weather record, location messages look up coordinates and
 * push weather only while no weather record exists, and 0018 stores that record. Device parameters
 * are keyed by device type concatenated with device code, and they are saved through add, update
 * or addOrUpdate. addOrUpdate then queues settings messages for PEIQI devices on one shared
 * single-thread executor, which spaces messages one second apart.
 */
package com.valdanix.xm.data.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.ui.service.IStaffDataFeignClient;
import com.valdanix.staff.lbs.ui.service.IStaffLbsFeignClient;
import com.valdanix.xm.data.dao.IWeatherSendRecordDao;
import com.valdanix.xm.data.dao.IXmParamDao;
import com.valdanix.xm.data.dto.XmParamDto;
import com.valdanix.xm.data.dto.XmParamResDto;
import com.valdanix.xm.data.entity.DeviceParam;
import com.valdanix.xm.data.entity.WeatherSendRecord;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class XmDataService implements IXmParamService{

    private static Logger logger = LoggerFactory.getLogger(XmDataService.class);
    
    /**
     * One worker thread shared by every queued sequence, so sequences never overlap and run in
     * submission order. For example, a settings batch for three PEIQI devices finishes about
     * fifteen seconds after the first starts, since each device's sequence has five one-second
     * pauses.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    @Autowired
    private IDmsFeignClient dmsFeignClient;

    @Autowired
    private WeatherService weatherService;

    @Autowired
    private IWeatherSendRecordDao weatherSendRecordDao;

    @Autowired
    private IXmParamDao xmParamDao;

    /**
     * These configured defaults are kept as strings and are used by send0xA001 only when no
     * DeviceParam is stored for the device.
     */
    @Value("${xm.timezone:8}")
    String timeZone;

    @Value("${xm.period.heartBeat:30}")
    String heartBeat;

    @Value("${xm.period.wifi:30}")
    String wifiPeriod;

    @Value("${xm.period.gps:30}")
    String gpsPeriod;
    
    @Value("${xm.period.heartRate:300}")
    String heartRate;
    
    @Autowired
    private IStaffDataFeignClient staffDataFeignClient;
    
    @Autowired
    private IStaffLbsFeignClient staffLbsFeignClient;

    /**
     * Entry point for published messages. A payload that does not parse to a wrapper, or a wrapper
     * without a message, is logged and dropped, so nothing is sent back to the device.
     */
    public void handleMessage(String topic, String jsonMsg) {
        logger.info("received published msg.  topic:{}\n{}", topic,
                jsonMsg);
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg,
                CacheMsgWrap.class);
        if (wrap == null) {
            logger.error("received msg is not CacheMsgWrap type");
            return;
        }
        IMsg msg = wrap.getMsg();
        if (msg == null) {
            logger.error("received DeviceMessage is null");
            return;
        }
        processMsg(msg);
    }

    /**
     * Codes outside the listed ones are ignored. 0002 and 0003 share one handler, and getLonlat
     * later tells them apart by code.
     */
    private void processMsg(IMsg iMsg) {
        String msgCode = iMsg.getMsgCode();
        switch (msgCode) {
        case "0001":
            process0x0001(iMsg);
            break;
        case "0002"://lbs
        case "0003"://gps
            process0x0002And0003(iMsg);
            break;
        case "0018":
            process0x0018(iMsg);
            break;
        default:
            break;
        }
    }

    /**
     * The A001 reply goes out first, before lkFlag is read. On LOGIN the weather record is
     * removed, so isToSendWeather returns true again and the next location message triggers a new
     * weather push.
     */
    private void process0x0001(IMsg iMsg) {
        Map<String, Object> paramMap = iMsg.getParams();
        send0xA001(iMsg.getSourceDeviceType(), iMsg.getSourceDeviceId());
        String lkFlag = paramMap.get("lkFlag").toString();
        if ("LOGIN".equals(lkFlag)) {// 登陆，则删除天气推送记录
            deleteWeatherSendRecord(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
        }
    }

    /**
     * Stored parameters win over the configured defaults, and the two are never mixed field by
     * field. worldSeconds carries the current epoch milliseconds. A failed send is caught and
     * logged, so the caller goes on to the lkFlag check either way.
     */
    private void send0xA001(String deviceType, String deviceCode) {
        Map<String, Object> respParamMap = Maps.newHashMap();
        respParamMap.put("worldSeconds", System.currentTimeMillis());
        XmParamResDto entity = getByDeviceId(deviceType + deviceCode);
        if (entity == null) {
            respParamMap.put("timezone", timeZone);
            respParamMap.put("cycleOfHeartBeat", heartBeat);
            respParamMap.put("cycleOfLbsWifiLocation", wifiPeriod);
            respParamMap.put("cycleOfGpsLocation", gpsPeriod);
            respParamMap.put("cycleOfHeartRate", heartRate);
        } else {
            respParamMap.put("timezone", entity.getTimezone());
            respParamMap.put("cycleOfHeartBeat", entity.getCycleOfHeartBeat());
            respParamMap.put("cycleOfLbsWifiLocation", entity.getCycleOfLbsWifiLocation());
            respParamMap.put("cycleOfGpsLocation", entity.getCycleOfGpsLocation());
            respParamMap.put("cycleOfHeartRate", entity.getCycleOfHeartRate());
        }
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A001", deviceType, deviceCode);
        res.setParams(respParamMap);
        try {
            dmsFeignClient.sendMsg(res);
        } catch (Exception e) {
            logger.error("device[{}] send0xA001 error: {}",deviceType + deviceCode,e.toString());
        }
        logger.info("device[{}] send0xA001 to dms success", deviceType + deviceCode);
    }

    /**
     * The id is type plus code, for example "PEIQI" + "123" gives "PEIQI123", the same key
     * process0x0018 saves under. Lookup or delete errors are logged and not rethrown, so a login
     * is never blocked by them.
     */
    private void deleteWeatherSendRecord(String deviceId) {
        try {
            WeatherSendRecord weatherSendRecord = weatherSendRecordDao.getByDeviceId(deviceId);
            if (weatherSendRecord != null) {
                weatherSendRecordDao.delete(weatherSendRecord);
            }
        } catch (Exception e) {
            logger.error("deleteWeatherSendRecord error: {}",e.toString());
        }
        logger.info("device[{}] deleteWeatherSendRecord success", deviceId);
    }
    
    /**
     * Weather is sent only when no record exists for the device. Coordinates with both parts
     * within 0.01 of zero are skipped; getLonlat returns {0,0} when the lookup fails, so a failed
     * lookup also sends nothing. For example, lng 0.005 with lat 0.003 is skipped, while lng 0.005
     * with lat 12.3 is sent.
     */
    private void process0x0002And0003(IMsg iMsg) {
        if (isToSendWeather(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId())) {
            double[] lonLat = getLonlat(iMsg);
            if (Math.abs(lonLat[0]) <0.01 && Math.abs(lonLat[1]) < 0.01) {
                return ;
            }
            weatherService.sendWeather(iMsg,lonLat[0],lonLat[1]);
        } 
    }
    
    /**
     * Code 0003 is resolved as GPS and any other code as LBS/WiFi. The message must be a DeviceMsg
     * for the casts to succeed. Only rc 0 is read as success, and then ret must be a map whose lng
     * and lat are numbers. Any other rc logs the error and leaves {0,0}.
     */
    private double[] getLonlat(IMsg iMsg) {
        double[] lonLat = {0.0,0.0};
        Result result;
        if ("0003".equalsIgnoreCase(iMsg.getMsgCode())) {
            result = staffDataFeignClient.getLonLatOfGps((DeviceMsg)iMsg);
        } else {
            result = staffLbsFeignClient.getLonLatOfLbsWifi((DeviceMsg)iMsg);
        }
        if (result.getRc() == 0) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>)result.getRet();
            lonLat[0] = ((Number)map.get("lng")).doubleValue();
            lonLat[1] = ((Number)map.get("lat")).doubleValue();
        } else {
            logger.error(result.getErr());
        }
        return lonLat;
    }
    
    /**
     * A record's presence is the only gate. Nothing here compares its send time, so one record
     * blocks weather until a LOGIN deletes it.
     */
    private boolean isToSendWeather(String deviceId) {
        WeatherSendRecord weatherSendRecord = weatherSendRecordDao.getByDeviceId(deviceId);
        return weatherSendRecord == null;
    }

    /**
     * Records that weather was delivered, which stops further pushes for this device. worldSeconds
     * is passed straight to Date, so it is treated as epoch milliseconds.
     */
    private void process0x0018(IMsg iMsg) {
        Map<String, Object> paramMap = iMsg.getParams();
        WeatherSendRecord record = new WeatherSendRecord();
        record.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
        long time = parseWorldSeconds2Time(paramMap);
        record.setSendTime(new Date(time));
        weatherSendRecordDao.saveAndFlush(record);
    }

    private long parseWorldSeconds2Time(Map<String, Object> paramMap) {
        return Long.parseLong(paramMap.get("worldSeconds").toString());
    }

    /**
     * Insert only: a null dto, an empty id or an id that already exists is logged and ignored, and
     * no existing row is ever overwritten. createTime holds epoch milliseconds.
     */
    public void add(XmParamDto dto,String deviceId) {
        if (dto == null) {
            logger.error("add. input param record is null");
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            logger.error("add. device id is empty");
            return;
        }
        DeviceParam entity = xmParamDao.getByDeviceId(deviceId);
        if (entity != null) {
            logger.error("add. id[{}] already existed", deviceId);
            return;
        }
        entity = new DeviceParam();
        entity.setCreateTime(new Date().getTime());
        entity.setDeviceId(deviceId);
        entity.setTimezone(dto.getTimezone());
        entity.setCycleOfGpsLocation(dto.getCycleOfGpsLocation());
        entity.setCycleOfHeartBeat(dto.getCycleOfHeartBeat());
        entity.setCycleOfHeartRate(dto.getCycleOfHeartRate());
        entity.setCycleOfLbsWifiLocation(dto.getCycleOfLbsWifiLocation());
        entity.setLanguage(dto.getLanguage());
        entity.setCycleOfstatus(dto.getCycleOfStatus());
        xmParamDao.saveAndFlush(entity);
    }

    @Override
    @Transactional(readOnly = true)
    public XmParamResDto getByDeviceId(String deviceId) {
        DeviceParam entity = xmParamDao.getByDeviceId(deviceId);
        if (entity == null) {
            logger.error(String.format("no device param found for [%s]", deviceId));
            return null;
        }
        XmParamResDto dto = new XmParamResDto();
        BeanUtils.copyProperties(entity, dto);
        return dto;
    }

    /**
     * Runs on the calling thread and blocks for about six seconds. sendFindPeiqiMsg wraps it for
     * the executor. An interrupt during a pause skips the remaining messages.
     */
    public void sendPeiqiMsg(String deviceType, String deviceId) {
        try {
            sendMsg0xA100(deviceType, deviceId);
            Thread.sleep(1000);
            sendMsg0xA101(deviceType, deviceId);
            Thread.sleep(1000);
            sendMsg0xA102(deviceType, deviceId);
            Thread.sleep(1000);
            sendMsg0xA103(deviceType, deviceId);
            Thread.sleep(1000);
            sendMsg0xA104(deviceType, deviceId);
            Thread.sleep(1000);
            sendMsg0xA105(deviceType, deviceId);
            Thread.sleep(1000);
            sendMsg0xA106(deviceType, deviceId);
            
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A100 to A106 carry no parameters, only the message code and target device.
     */
    private void sendMsg0xA100(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A100", deviceType, deviceId);
        dmsFeignClient.sendMsg(res);
    }


    private void sendMsg0xA101(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A101", deviceType, deviceId);
        dmsFeignClient.sendMsg(res);
    }

    private void sendMsg0xA102(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A102", deviceType, deviceId);
        dmsFeignClient.sendMsg(res);
    }

    private void sendMsg0xA103(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A103", deviceType, deviceId);
        dmsFeignClient.sendMsg(res);
    }

    private void sendMsg0xA104(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A104", deviceType, deviceId);
        dmsFeignClient.sendMsg(res);
    }

    private void sendMsg0xA105(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A105", deviceType, deviceId);
        dmsFeignClient.sendMsg(res);
    }

    private void sendMsg0xA106(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A106", deviceType, deviceId);
        dmsFeignClient.sendMsg(res);
    }

    /**
     * The device type is fixed to PEIQI and key is the id without its five-character prefix. If
     * either cycle is null, both are withheld, so the pair always arrives together.
     */
    public void sendMsgA304(String key, XmParamDto param) {
        String cycGps = param.getCycleOfGpsLocation();
        String cycLbs = param.getCycleOfLbsWifiLocation();
        if (cycGps == null || cycLbs == null) {
            logger.warn("sendMsgA304, some config is null, cycGps = {}, cycLbs = {}", cycGps, cycLbs);
            return;
        }
        Map<String, Object> params = Maps.newHashMap();
        params.put("gpsCyc", cycGps);
        params.put("wifiCyc", cycLbs);
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A304", "PEIQI", key);
        res.setParams(params);
        dmsFeignClient.sendMsg(res);
    }

    /**
     * Sends the stored heart-rate cycle. A null value skips only this message, and the rest of the
     * settings sequence still runs.
     */
    public void sendMsgA305(String key, XmParamDto paramDto) {
        String heartRateParam = paramDto.getCycleOfHeartRate();
        if (heartRateParam == null ) {
            logger.warn("sendMsgA305, some config is null, param1 = {}", heartRateParam);
            return;
        }
        Map<String, Object> params = Maps.newHashMap();
        params.put("heartRateParam", heartRateParam);
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A305", "PEIQI", key);
        res.setParams(params);
        dmsFeignClient.sendMsg(res);
    }

    /**
     * Reads the heartbeat cycle but sends it under the heartRateParam name with code A310. The
     * send is not wrapped in a try, so a send exception ends the rest of the calling sequence.
     */
    public void sendMsgA310(String key, XmParamDto paramDto) {
        String heartRateParam = paramDto.getCycleOfHeartBeat();
        if (heartRateParam == null) {
            logger.warn("sendMsgA301 some config is null, param1 = {}", heartRateParam);
            return;
        }
        Map<String, Object> params = Maps.newHashMap();
        params.put("heartRateParam", heartRateParam);
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A310", "PEIQI", key);
        res.setParams(params);
        dmsFeignClient.sendMsg(res);
    }
    
    /**
     * Sends the same heartbeat cycle as A310, but under the interval name.
     */
    public void sendMsgA303(String key, XmParamDto paramDto) {
        String interval = paramDto.getCycleOfHeartBeat();
        if (interval == null) {
            logger.warn("sendMsgA303 some config is null, param1 = {}", interval);
            return;
        }
        Map<String, Object> params = Maps.newHashMap();
        params.put("interval", interval);
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A303", "PEIQI", key);
        res.setParams(params);
        dmsFeignClient.sendMsg(res);
    }

    /**
     * Language and timezone travel together; a null in either one skips the message.
     */
    public void sendMsgA301(String key, XmParamDto paramDto) {
        String language = paramDto.getLanguage();
        String timeZone = paramDto.getTimezone();
        if (language == null || timeZone == null) {
            logger.warn("sendMsgA301 some config is null, param1 = {}, param2 = {}", language, timeZone);
            return;
        }
        Map<String, Object> params = Maps.newHashMap();
        params.put("language", language);
        params.put("timeZone", timeZone);
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A301", "PEIQI", key);
        res.setParams(params);
        dmsFeignClient.sendMsg(res);
    }

    /**
     * Partial update: only non-null dto fields overwrite the stored row, while updateTime is
     * refreshed every time. The device id set here is the same value used for the lookup, so the
     * key stays the same.
     */
    public void update(XmParamDto dto,String deviceId) {
        if (dto == null) {
            logger.error("update. input param record is null");
            return;
        }
        DeviceParam entity = xmParamDao.getByDeviceId(deviceId);
        if (entity == null) {
            logger.error("update. no record found for id[{}]", deviceId);
            return;
        }
        if (deviceId != null) {
            entity.setDeviceId(deviceId);
        }
        if (dto.getTimezone() != null) {
            entity.setTimezone(dto.getTimezone());
        }
        if (dto.getCycleOfGpsLocation() != null) {
            entity.setCycleOfGpsLocation(dto.getCycleOfGpsLocation());
        }
        if (dto.getCycleOfHeartBeat() != null) {
            entity.setCycleOfHeartBeat(dto.getCycleOfHeartBeat());
        }
        if (dto.getCycleOfHeartRate() != null) {
            entity.setCycleOfHeartRate(dto.getCycleOfHeartRate());
        }
        if (dto.getCycleOfLbsWifiLocation() != null) {
            entity.setCycleOfLbsWifiLocation(dto.getCycleOfLbsWifiLocation());
        }
        entity.setUpdateTime(new Date().getTime());
        if (dto.getLanguage() != null) {
            entity.setLanguage(dto.getLanguage());
        }
        if (dto.getCycleOfStatus() != null) {
            entity.setCycleOfstatus(dto.getCycleOfStatus());
        }
        xmParamDao.saveAndFlush(entity);
    }

    /**
     * All rows are saved first, and only after that are messages queued. Ids must start with a
     * five-character type, for example "PEIQI123" splits into type "PEIQI" and key "123". Every
     * listed device receives the same dto values, and non-PEIQI devices are stored but sent
     * nothing.
     */
    @Override
    public void addOrUpdate(XmParamDto dto) {
        if (dto == null) {
            logger.error("addOrUpdate. input param record is null");
            return;
        }
        List<String> deviceIds = dto.getDeviceIds();
        for (String deviceId : deviceIds) {
            DeviceParam entity = xmParamDao.getByDeviceId(deviceId);
            if (entity == null) {
                logger.info("addOrUpdate. will add this record");
                add(dto,deviceId);
            } else {
                logger.info("addOrUpdate. will update this record");
                update(dto,deviceId);
                
            }
        }
        for (String deviceId : deviceIds) {
            String type = deviceId.substring(0, 5);
            String key = deviceId.substring(5);
            if (!type.equalsIgnoreCase("PEIQI")) {
                continue;
            }
            sendSetPeiqiMsgThread(key, dto);
        }
    }

    /**
     * Sends five settings messages one second apart. A message whose fields are null is skipped on
     * its own, so a partial dto still sends the rest.
     */
    private void sendSetPeiqiMsg(String deviceId, XmParamDto dto) {
        try {
            sendMsgA301(deviceId, dto);
            Thread.sleep(1000);
            sendMsgA303(deviceId, dto);
            Thread.sleep(1000);
            sendMsgA304(deviceId, dto);
            Thread.sleep(1000);
            sendMsgA305(deviceId, dto);
            Thread.sleep(1000);
            sendMsgA310(deviceId, dto);
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queued behind any earlier sequence on the shared executor, so the caller returns
     * immediately.
     */
    private void sendSetPeiqiMsgThread(final String deviceId, final XmParamDto dto) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                logger.info("sendSetPeiqiMsgThread, thread start, deviceId = {}, dto = {}",deviceId, dto);
                sendSetPeiqiMsg(deviceId, dto);
            }
        };
        executor.execute(runnable);
    }
    @Override
    public void sendFindPeiqiMsg(final String deviceType, final String deviceId) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                logger.info("sendFindPeiqiMsg, thread start, deviceId = {}", deviceId);
                sendPeiqiMsg(deviceType, deviceId);
            }
        };
        runThread(runnable);
    }

    private void runThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
