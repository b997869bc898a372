/*
 * Fetches receipt PDFs for one account and transaction date while a task is PROCESSING. It loads
 * the task's existing download records, queries the account's transaction details, and builds a
 * file name for each detail. A detail whose file was already uploaded reuses its stored record.
 * Other details call one of two bank interfaces and write the returned bytes into the backup
 * directory. Interest-settlement details, recognised by their summary name, use the interest
 * interface and the flow number as identifier, and their JSON is marked so they stay distinct from
 * ordinary receipts.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.fetch;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.hdb.dcn.constants.HDB_DCN_Constants;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.api.InterestReceiptDownloadImpl;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.api.OneReceiptDownloadImpl;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.utils.FileUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptFetchImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchImpl.class);

    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        Integer status = request.getTaskStatus();
        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        this.init(request);
        long taskId = request.getTaskId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        List<DownloadListDetail> result = new ArrayList<>(1);
        List<DownloadListDetail> downloadListDetails = this.downloadListDetailService.selectByRefId(taskId);
        // The map is keyed by file name and holds only records marked as uploaded successfully, so
        // records in any other state are downloaded again.
        Map<String, DownloadListDetail> existMap = Maps.newHashMapWithExpectedSize(1);
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                existMap.put(downloadListDetail.getFileName(), downloadListDetail);
            }
        }
        //获取明细数据
        String bankCurrency = request.getHeader().getAcnt().getCurrency();
        //查询明细时，币种使用的是银行自己的货币类型
        List<DetailInfoOnReceipt> detailInfoList = FetchDataUtils.queryDetailFromReceipt(request.getBankVersionId(),
                request.getBankLoginId(), accNo, transDate, bankCurrency);

        //初始化接口
        OneReceiptDownloadImpl oneReceiptDownload = new OneReceiptDownloadImpl();
        InterestReceiptDownloadImpl interestReceiptDownload = new InterestReceiptDownloadImpl();
        // This map and bankReceiptRequest are reused on every loop pass; the ordinary branch
        // overwrites all three keys each time, and the interest branch swaps in its own map.
        Map<String, Object> paramsMap = Maps.newHashMapWithExpectedSize(3);
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                .accNo(accNo)
                .transDate(transDate)
                .build();
        // Every generated file goes to this directory, chosen by bank version, account and date.
        String bakPath = FileStorageUtil.getFileBakPathByAccNoAndDate(
                request.getBankVersionId(), accNo, transDateStr);

        //生成文件流程
        Map<String,Integer> countMap = Maps.newHashMapWithExpectedSize(1);
        for (DetailInfoOnReceipt detailInfoOnReceipt : detailInfoList) {

            String json = detailInfoOnReceipt.getJsonMap();
            JSONObject jsonObject = JSONObject.parseObject(json);

            String transDateValue = jsonObject.getString("transDate");
            String summonsNo = jsonObject.getString("summonsNo");
            String summonsInNo = jsonObject.getString("summonsInNo");
            String transFlowNo = jsonObject.getString("transFlowNo");
            String summaryName = jsonObject.getString("summaryName");

            boolean isInterest = HDB_DCN_Constants.INTEREST_SUMMARY.equals(summaryName);
            //如果是结息明细
            if(isInterest){
                // Rewriting summonsNo to the flow number and summonsInNo to "interest", then
                // reserialising, makes the stored receipt JSON identify the interest receipt
                // rather than a normal voucher.
                jsonObject.put("summonsNo",transFlowNo);
                jsonObject.put("summonsInNo","interest"); //区分结息的明细
                json = jsonObject.toJSONString();
            }

            //packFileName
            String fileIdentifier =isInterest ? transFlowNo : summonsNo+HDB_DCN_Constants.FILE_SPLIT+summonsInNo;
            // For example, account "A1", date "D" and identifier "S1_2" give "A1_D_S1_2.pdf"; a
            // second detail with the same values gives "A1_D_S1_2_0000.pdf".
            String fileName = packFileName(accNo,transDateValue,fileIdentifier,countMap);

            //该文件已下载，不再重新下载
            if(existMap.containsKey(fileName)) {
                // Already uploaded: the stored record is reused with the current detail JSON and
                // no bank call is made.
                DownloadListDetail downloadListDetail = existMap.get(fileName);
                downloadListDetail.setReceiptJson(json);
                result.add(downloadListDetail);
                continue;
            }

            // A new record carries only the JSON and file name here; it is returned to the caller,
            // not saved in this method.
            DownloadListDetail downloadListDetail = new DownloadListDetail();
            downloadListDetail.setReceiptJson(json);
            downloadListDetail.setFileName(fileName);

            String fileData;
            //如果是结息明细，调用LB00024下载利息回单
            if(isInterest){
                logger.info("识别到结息类明细，调用LB00024下载利息回单");

                Map<String, Object> interestParams = Maps.newHashMapWithExpectedSize(2);
                // The interest query is a single-day range on the detail's date and does not pass
                // the flow number.
                interestParams.put("beginDate",transDateValue);
                interestParams.put("endDate",transDateValue);

                bankReceiptRequest.setParamsMap(interestParams);
                BankReceiptResponseEB interestResponseEB = interestReceiptDownload.doBiz(bankReceiptRequest);
                // The data is expected to be a comma-separated list of byte values, which
                // FileUtils.convertFile decodes.
                fileData = (String) interestResponseEB.getData();
            }
            else{
                // 根据明细获取电子回单 byte
                paramsMap.put("transDate",transDateValue);
                paramsMap.put("summonsNo",summonsNo);
                paramsMap.put("summonsInNo",summonsInNo);

                bankReceiptRequest.setParamsMap(paramsMap);
                BankReceiptResponseEB oneReceiptResponseEB = oneReceiptDownload.doBiz(bankReceiptRequest);
                fileData = (String) oneReceiptResponseEB.getData();
            }

            // 转化成 File 临时存储
            if(FileUtils.convertFile(fileData, bakPath, fileName)){
                result.add(downloadListDetail);
            }
        }

        // The result mixes reused uploaded records with newly written ones, in detail order.
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Builds accNo_date_identifier, and on repeats adds a four-digit count that starts at 0000 for
     * the second occurrence; countMap is updated as a side effect.
     */
    public String packFileName(String accNo, String transDateValue,String fileIdentifier,Map<String,Integer> countMap){
        StringBuilder fileName = new StringBuilder();
        fileName.append(accNo).append(HDB_DCN_Constants.FILE_SPLIT);
        fileName.append(transDateValue).append(HDB_DCN_Constants.FILE_SPLIT);
        fileName.append(fileIdentifier);

        if(countMap.containsKey(fileName.toString())){
            int recount = countMap.get(fileName.toString());
            countMap.put(fileName.toString(),recount + 1);
            fileName.append(HDB_DCN_Constants.FILE_SPLIT).append(String.format("%04d",recount));
        }
        else{
            countMap.put(fileName.toString(),0);
        }
        fileName.append(".pdf");
        return fileName.toString();
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "";
    }

    public String getBizDesc() {
        return null;
    }
}
