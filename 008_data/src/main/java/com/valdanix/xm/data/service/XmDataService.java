/*
 * Handles incoming device messages and manages per-device parameter settings. handleMessage
 * unwraps the JSON into an IMsg and dispatches on its code: 0001 gets an A001 time and parameter
 * reply, 0002/0003 may trigger a weather push from a resolved location, 0005 forwards alarms to
 * the staff data service, and 0018 stores a weather-sent record. That record links the handlers:
 * 0018 creates it, a LOGIN 0001 deletes it, and weather goes out only while it is absent. Rows are
 * keyed by device type plus device code, and addOrUpdate queues command sequences for PEIQI
 * devices on one single-thread executor.
 */
package com.valdanix.xm.data.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.valdanix.common.service.AbstractMessageListener;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.DmsTopics;
import com.valdanix.xm.data.config.XmConfig;
import com.valdanix.xm.data.dao.IWeatherSendRecordDao;
import com.valdanix.xm.data.dao.IXmParamDao;
import com.valdanix.xm.data.dto.XmParamDto;
import com.valdanix.xm.data.dto.XmParamResDto;
import com.valdanix.xm.data.entity.DeviceParam;
import com.valdanix.xm.data.entity.WeatherSendRecord;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class XmDataService extends AbstractMessageListener implements IXmParamService {
    private static Logger logger = LoggerFactory.getLogger(XmDataService.class);

    /**
     * Static, so every instance shares it; with one worker thread, queued command sequences run
     * strictly one after another and their one-second gaps never interleave across devices.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Source of the DMS and staff service clients; this class calls its getters on each use
     * instead of holding the clients.
     */
    @Autowired
    private XmConfig xmConfig;
    @Autowired
    private WeatherService weatherService;
    @Autowired
    private IWeatherSendRecordDao weatherSendRecordDao;

    @Autowired
    private IXmParamDao xmParamDao;

    /**
     * Fallbacks that send0xA001 uses when a device has no stored parameters, put into the reply
     * map unchanged as strings: timezone 8, heartbeat, wifi and GPS periods 30, heart rate 300.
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

    @PostConstruct
    private void init() {
        List<String> topics = Collections.singletonList(DmsTopics.getTopicByDeviceType("XMZZZ"));
    }

    /**
     * Entry point from the listener base class; the body must deserialize to a CacheMsgWrap
     * holding a non-null inner message, otherwise it is logged and dropped before dispatch.
     */
    @Override
    protected void handleMessage(String topic, String jsonMsg) {
        logger.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if (wrap == null) {
            logger.error("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg msg = wrap.getMsg();
        if (msg==null){
            logger.error("received DeviceMessage is null");
            return;
        }
        processMsg(msg);
    }

    /**
     * Codes other than 0001, 0002, 0003, 0005 and 0018 are ignored without a log; 0002 and 0003
     * share one handler that branches on the code again. A null code throws, since a switch on a
     * null String raises NullPointerException.
     */
    private void processMsg(IMsg iMsg){
        String msgCode=iMsg.getMsgCode();
        switch (msgCode){
            case "0001":
                process0x0001(iMsg);
                break;
            case "0002":
            case "0003":
                process0x0002And0003(iMsg);
                break;
            case "0005":
                process0x0005(iMsg);
                break;
            case "0018":
                process0x0018(iMsg);
                break;
            default:
                break;
        }
    }
    /**
     * The A001 reply goes out before the login flag is read, so it is sent even if lkFlag is
     * absent, after which toString on the missing value throws. Only LOGIN clears the weather
     * record, re-enabling weather pushes on later location messages.
     */
    private void process0x0001(IMsg iMsg){
        Map<String, Object> paramMap=iMsg.getParams();
        send0xA001(iMsg.getSourceDeviceType(),iMsg.getSourceDeviceId());
        String lkFlag=paramMap.get("lkFlag").toString();
        if ("LOGIN".equals(lkFlag)){
            deleteWeatherSendRecord(iMsg.getSourceDeviceType()+iMsg.getSourceDeviceId());
        }
    }

    /**
     * Reply carries current epoch seconds as a string, e.g. 1700000000123 ms becomes "1700000000",
     * plus timezone and four cycle periods. With a stored row, all five come from it with no
     * per-field fallback, so a null stored period is sent as null; without one, all five come from
     * the configured defaults.
     */
    private void send0xA001(String deviceType, String deviceCode) {
        Map<String, Object> respParamMap = Maps.newHashMap();
        respParamMap.put("worldSeconds", String.valueOf(System.currentTimeMillis() / 1000));
        XmParamResDto entity = getByDeviceId(deviceType+deviceCode);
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

        //下发A001指令
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A001", deviceType, deviceCode);
        res.setParams(respParamMap);
        // Send failures are logged and swallowed so message handling does not abort.
        try {
            xmConfig.getDms().sendMsg(res);
        }catch (Exception e){
            logger.error("device[{}] send0xA001 error: {}",deviceType+deviceCode,e.toString());
        }
        logger.info("device[{}] send0xA001 to dms success",deviceType+deviceCode);
    }

    /**
     * Removes the marker that 0018 handling writes; lookup or delete errors are logged, not
     * thrown, so login handling continues.
     */
    private void deleteWeatherSendRecord(String deviceId){
		try{
			WeatherSendRecord weatherSendRecord = weatherSendRecordDao.getByDeviceId(deviceId);
			if (weatherSendRecord != null) {
				weatherSendRecordDao.delete(weatherSendRecord);
			}
		}catch (Exception e){
			logger.error("deleteWeatherSendRecord error: {}",e.toString());
		}
        logger.info("device[{}] deleteWeatherSendRecord success",deviceId);
    }

    /**
     * Location comes from the GPS path for code 0003 (compared ignoring case) and from the
     * LBS/wifi path for any other code reaching here; elements 0 and 1 of the result are handed to
     * sendWeather in that order.
     */
    private void process0x0002And0003(IMsg iMsg) {
        boolean toSendWeather = isToSendWeather(iMsg.getSourceDeviceType()+iMsg.getSourceDeviceId());
        if (toSendWeather) {
            double[] lonLat =null;
            if ("0003".equalsIgnoreCase(iMsg.getMsgCode())){
                lonLat=xmConfig.getStaffDataService().getLonLatOfGps(iMsg);
            }else{
                lonLat= xmConfig.getStaffLbsService().getLonLatOfLbsWifi(iMsg);
            }
            weatherService.sendWeather(iMsg,lonLat[0],lonLat[1]);
        }
    }

    /**
     * True while no record exists, so every 0002/0003 message triggers a push until a 0018 message
     * stores one, and a LOGIN makes pushes resume.
     */
    private boolean isToSendWeather(String deviceId){
        WeatherSendRecord weatherSendRecord =weatherSendRecordDao.getByDeviceId(deviceId);
        return weatherSendRecord==null;
    }

    //具体处理，需要调用员工的数据服务。
    private void process0x0005(IMsg iMsg){
        // Alarm types 1 to 3 become an SOS entry and 4 a clock entry, each timed by worldSeconds
        // in milliseconds; any other type passes a null category and an empty map. The time is
        // parsed first, so a missing worldSeconds throws even for types that are otherwise
        // ignored.
        Map<String, Object> paramMap = iMsg.getParams();
        Map<String, Object> businessParamMap= Maps.newHashMap();
        BusinessDataEnum e = null;
        long time = parseWorldSeconds2Time(paramMap);
        String alarmType = (String) paramMap.get("alarmType");
        if ("1".equals(alarmType)||"2".equals(alarmType)||"3".equals(alarmType)){
            e = BusinessDataEnum.STAFF_SOS;
            businessParamMap.put("sosType", alarmType);
            businessParamMap.put("sosTime", time);
        }
        else if ("4".equals(alarmType)){
            e = BusinessDataEnum.STAFF_CLOCK;
            businessParamMap.put("clockType", alarmType);
            businessParamMap.put("clockTime", time);
        }

        xmConfig.getStaffDataService().processBusinessData(iMsg,e,businessParamMap);
    }

    /**
     * Stores type plus code as the key with the device-reported time, e.g. worldSeconds
     * "1700000000" becomes Date(1700000000000L); from then on isToSendWeather is false for this
     * device.
     */
    private void process0x0018(IMsg iMsg){
        Map<String, Object> paramMap = iMsg.getParams();
        WeatherSendRecord record=new WeatherSendRecord();
        record.setDeviceId(iMsg.getSourceDeviceType()+iMsg.getSourceDeviceId());
        long time= parseWorldSeconds2Time(paramMap);
        record.setSendTime(new Date(time));
        weatherSendRecordDao.saveAndFlush(record);
    }


    /**
     * Expects epoch seconds as a String; null or non-numeric text throws NumberFormatException,
     * another value type throws ClassCastException, and the result is multiplied by 1000 to give
     * milliseconds.
     */
    private long parseWorldSeconds2Time(Map<String, Object> paramMap){
        String worldSeconds= (String) paramMap.get("worldSeconds");
        return Long.parseLong(worldSeconds)*1000;
    }

    /**
     * Creates a row only when the DTO is present, the id is non-empty and no row exists yet; each
     * rejection is logged and returns quietly. Unlike update, every setting is copied as given,
     * nulls included.
     */
    public void add(XmParamDto dto, String deviceId) {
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


    /**
     * Copies matching properties from the entity into a new DTO, or returns null when no row
     * exists; send0xA001 relies on that null to use the defaults, and the miss is logged at error
     * level.
     */
    @Override
    @Transactional(readOnly = true)
    public XmParamResDto getByDeviceId(String id) {
        DeviceParam entity = xmParamDao.getByDeviceId(id);
        if (entity == null) {
            String msg = String.format("no device param found for [%s]", id);
            logger.error(msg);

            return null;
        }
        XmParamResDto dto = new XmParamResDto();
        BeanUtils.copyProperties(entity, dto);

        return dto;
    }

        /**
         * Sends A100 through A106 in order, pausing one second between sends, so the calling
         * thread is held about six seconds; sendFindPeiqiMsg runs it on the shared executor. An
         * interrupt skips the remaining sends, and an exception from sendMsg is not caught and
         * ends the sequence.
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
     * Each A10x command carries only its code, device type and id, with no parameters.
     */
    private void sendMsg0xA100(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A100", deviceType, deviceId);
        xmConfig.getDms().sendMsg(res);
    }
    private void sendMsg0xA101(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A101", deviceType, deviceId);
        xmConfig.getDms().sendMsg(res);
    }
    private void sendMsg0xA102(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A102", deviceType, deviceId);
        xmConfig.getDms().sendMsg(res);
    }
    private void sendMsg0xA103(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A103", deviceType, deviceId);
        xmConfig.getDms().sendMsg(res);
    }
    private void sendMsg0xA104(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A104", deviceType, deviceId);
        xmConfig.getDms().sendMsg(res);
    }
    private void sendMsg0xA105(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A105", deviceType, deviceId);
        xmConfig.getDms().sendMsg(res);
    }
    private void sendMsg0xA106(String deviceType, String deviceId) {
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A106", deviceType, deviceId);
        xmConfig.getDms().sendMsg(res);
    }



    /**
     * 给设备发送GPS及wifi定位间隔设置消息
     */
    public void sendMsgA304(String key, XmParamDto param) {
        // Both periods are required; if either is null nothing is sent, so a partial update
        // without them skips this command. Device type is fixed to PEIQI, so key is the id without
        // its five-character prefix.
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
        xmConfig.getDms().sendMsg(res);
    }
    /*
     * 给设备发送心率参数设置消息
     */
    public void sendMsgA305(String key, XmParamDto paramDto) {
        // Returns early, sending nothing, when the DTO has no heart rate period.
        String heartRateParam = paramDto.getCycleOfHeartRate();
        if (heartRateParam == null) {
            logger.warn("sendMsgA305, some config is null, param1 = {}", heartRateParam);
            return;
        }
        Map<String, Object> params = Maps.newHashMap();
        params.put("heartRateParam", heartRateParam);
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A305", "PEIQI", key);
        res.setParams(params);
        xmConfig.getDms().sendMsg(res);
    }

    /*
     * 以心跳间隔作为heartRateParam下发A310
     */
    public void sendMsgA310(String key, XmParamDto paramDto) {
        // Shares its source field with A303, so a DTO without a heartbeat period sends neither
        // command.
        String heartRateParam = paramDto.getCycleOfHeartBeat();
        if (heartRateParam == null) {
            logger.warn("sendMsgA301 some config is null, param1 = {}", heartRateParam);
            return;
        }
        Map<String, Object> params = Maps.newHashMap();
        params.put("heartRateParam", heartRateParam);
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A310", "PEIQI", key);
        res.setParams(params);
        xmConfig.getDms().sendMsg(res);
    }

    /*
     * 给设备发送设置心跳的间隔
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
        xmConfig.getDms().sendMsg(res);
    }




          /*
     * 时间区域以及语言设置
     * timeZone: 时区
     * language 语言
     * */
    public void sendMsgA301(String key, XmParamDto paramDto) {
        // Both values must be present or the whole A301 is skipped, even if one was supplied. The
        // local timeZone shadows the configured default field of the same name.
        String language = paramDto.getLanguage();
        String timeZone = paramDto.getTimezone();
        if (language == null || timeZone == null) {
            logger.warn("sendMsgA301 some config is null, param1 = {}, param2 = {}", language, timeZone);
            return;
        }

        Map<String, Object> params = Maps.newHashMap();
        params.put("language", language);
        params.put("timeZone", timeZone);
        //给设备发送时间设置消息
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A301", "PEIQI", key);
        res.setParams(params);
        xmConfig.getDms().sendMsg(res);
    }




    /**
     * Patches only the fields the DTO supplies, so a null leaves the stored value in place, while
     * updateTime is refreshed on every successful call. A missing row is logged and nothing is
     * created; addOrUpdate covers the insert case.
     */
    public void update(XmParamDto dto, String deviceId) {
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
     * Applies one DTO to every listed id, adding or patching each row before any command is
     * queued. Ids are read as a five-character type followed by the device key, e.g. "PEIQI123"
     * splits into "PEIQI" and "123"; an id shorter than five characters throws
     * StringIndexOutOfBoundsException, and a null id list throws on iteration.
     */
    @Override
    public void addOrUpdate(XmParamDto dto) {
        if (dto == null) {
            logger.error("addOrUpdate. input param record is null");
            return;
        }
        List<String> deviceIds = dto.getDeviceIds();
        for(String deviceId:deviceIds){
            DeviceParam entity = xmParamDao.getByDeviceId(deviceId);
            if (entity == null) {
                logger.info("addOrUpdate. will add this record");
                add(dto,deviceId);
            }
            else {
                logger.info("addOrUpdate. will update this record");
                update(dto,deviceId);
            }
        }

        for(String deviceId:deviceIds) {
            // The type match ignores case, yet the commands always go out with type PEIQI.
            String type = deviceId.substring(0, 5);
            String key = deviceId.substring(5);
            if (!type.equalsIgnoreCase("PEIQI")) {
                continue;
            }
            //给设备下发设置指令
            sendSetPeiqiMsgThread(key, dto);
        }
    }

    /**
     * Sends A301, A303, A304, A305 and A310 in order with a one-second pause after each, about
     * five seconds per device; a command skipped for null values still gets its pause.
     */
    private void sendSetPeiqiMsg(String key,XmParamDto dto){
        try {
            sendMsgA301(key, dto);
            Thread.sleep(1000);
            sendMsgA303(key, dto);
            Thread.sleep(1000);
            sendMsgA304(key, dto);
            Thread.sleep(1000);
            sendMsgA305(key, dto);
            Thread.sleep(1000);
            sendMsgA310(key, dto);
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once and queues the sequence; with one worker, settings for ten PEIQI devices
     * take at least about fifty seconds to finish.
     */
    private void sendSetPeiqiMsgThread(final String key, final XmParamDto dto) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                logger.info("sendSetPeiqiMsgThread, thread start, deviceId = {}, dto = {}", key, dto);
                sendSetPeiqiMsg(key,dto);
            }
        };

        executor.execute(runnable);
    }

    /**
     * Returns at once; the seven-command sequence runs later, after any sequences already queued
     * on the shared worker.
     */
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

    /**
     * Uses the same executor as sendSetPeiqiMsgThread, so find and settings sequences share one
     * queue.
     */
    private void runThread(final Runnable runnable) {
        executor.execute(runnable);
    }


}
