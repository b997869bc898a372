// Does the gateway host's part for the example: sets the request context from settings (system properties
// ebg.home, hdb.corp_no, hdb.op_no, hdb.ip, hdb.port) and runs one job from its start.
package stubs;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hdb.dcn.HDBDCNMetaDataImpl;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.api.GetReceiptListImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        HDBDCNMetaDataImpl metaData = setUpRequestContext();
        String command = args.length > 0 ? args[0] : "";
        try {
            if ("meta".equals(command)) {
                printMetaData(metaData);
            } else if ("list".equals(command) && args.length == 3) {
                BankReceiptRequest request = BankReceiptRequest.builder()
                        .accNo(args[1]).transDate(LocalDate.parse(args[2])).build();
                for (Object row : (List<?>) new GetReceiptListImpl().doBiz(request).getData()) {
                    System.out.println(((DetailInfo) row).getJson());
                }
            } else if ("fetch".equals(command) && args.length == 4) {
                long taskId = Long.parseLong(args[1]);
                LocalDate transDate = LocalDate.parse(args[3]);
                List<DownloadListDetail> records = runTask(metaData, new BankReceiptHandleRequest(taskId,
                        TaskStatus.PROCESSING.getId(), args[2], transDate, metaData.getBankVersionID(), "example", "CNY"));
                System.out.println("PDF folder: " + FileStorageUtil.getFileBakPathByAccNoAndDate(
                        metaData.getBankVersionID(), args[2], LocalDateUtil.formatDate(transDate)));
                for (DownloadListDetail record : records) {
                    record.setRefId(taskId);
                    record.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
                }
                SpringContextUtil.getBean(DownloadListDetailService.class).save(taskId, records);
            } else if ("download".equals(command) && args.length == 2) {
                runTask(metaData, new BankReceiptHandleRequest(Long.parseLong(args[1]),
                        TaskStatus.DOWNLOADING.getId(), null, null, metaData.getBankVersionID(), "example", "CNY"));
            } else {
                System.err.println("usage: meta | list ACC DATE | fetch TASK ACC DATE | download TASK");
                System.exit(2);
            }
        } catch (RuntimeException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    public static HDBDCNMetaDataImpl setUpRequestContext() {
        HDBDCNMetaDataImpl metaData = new HDBDCNMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();
        RequestContextUtils.setBankMetaData(metaData);
        Map<String, String> bankLogin = new HashMap<>();
        for (String key : Arrays.asList(HDBDCNMetaDataImpl.CORP_NO, HDBDCNMetaDataImpl.OP_NO, "ip", "port")) {
            bankLogin.put(key, System.getProperty("hdb." + key));
        }
        RequestContextUtils.setBankParameters(bankLogin);
        return metaData;
    }

    private static void printMetaData(HDBDCNMetaDataImpl metaData) {
        System.out.println("bank name: " + metaData.getBankName());
        System.out.println("version ID: " + metaData.getBankVersionID());
        System.out.println("short name: " + metaData.getBankShortName());
        System.out.println("version name: " + metaData.getBankVersionName());
        System.out.println("description: " + metaData.getDescription());
        System.out.println("protocol: " + metaData.getExchangeProtocol() + ", timeout: " + metaData.getTimeOut()
                + ", charset: " + metaData.getCharSet());
        for (BankLoginConfig field : metaData.getBankLoginExtraConfig()) {
            System.out.println("login field: " + field.getKey() + " (" + field.getName() + ")");
        }
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            System.out.println("biz class: " + type.getName());
        }
        System.out.println("property config: " + metaData.getPropertyConfig().getBankVersionID() + ", "
                + metaData.getPropertyConfig().getAllPropertyConfigItems().size() + " items");
        System.out.println("showAchieveWay: " + metaData.showAchieveWay()
                + ", isSupportTodayReceipt: " + metaData.isSupportTodayReceipt());
    }

    private static List<DownloadListDetail> runTask(HDBDCNMetaDataImpl metaData, BankReceiptHandleRequest request)
            throws ReflectiveOperationException {
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                IBankReceiptHandle handle = (IBankReceiptHandle) type.newInstance();
                if (handle.match(request)) {
                    List<DownloadListDetail> records = handle.doBiz(request).getData();
                    for (DownloadListDetail record : records) {
                        System.out.println(record.getFileName() + "  " + record.getReceiptJson());
                    }
                    return records;
                }
            }
        }
        throw EBExceiptionUtil.serviceException("no service of " + metaData.getBankVersionID() + " takes this task");
    }
}
